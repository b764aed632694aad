/*
 * Stand-in for the frying robot's controller, which is a device and is not rebuilt here. It serves
 * what the app reaches on the robot, on 127.0.0.1 only: the gRPC table of integer globals on port
 * 503 and SFTP on port 22 for the account Config.STD_SSH_USER / STD_SSH_PASSWORD, with "/" mapped
 * to a folder. It prints every global it is sent as "address = value".
 *
 * Run: RobotStandIn <folder> [idx=value ...]; lines "idx=value" on standard input change globals
 * while it runs (the robot's own state: a fryer starting, a tray completing).
 */
package standin;

import GRPCGlobalVariable.GRPCGlobalVariableTaskGrpc;
import GRPCGlobalVariable.Template;

import com.galnelia.kyochonfryingapp.data.Config;

import io.grpc.InsecureServerCredentials;
import io.grpc.Server;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

public class RobotStandIn implements AutoCloseable {
    // Above the highest address in ModbusData (121).
    public static final int GLOBAL_COUNT = 128;

    private final int[] globals = new int[GLOBAL_COUNT];
    private final Server grpcServer;
    private final SshServer sshServer;

    public RobotStandIn(Path folder) throws IOException {
        Files.createDirectories(folder.resolve(Config.STD_CONFIG_DIRECTORY.substring(1)));
        grpcServer = OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", 503), InsecureServerCredentials.create())
                .addService(new GlobalVariables())
                .build()
                .start();
        sshServer = SshServer.setUpDefaultServer();
        sshServer.setHost("127.0.0.1");
        sshServer.setPort(Config.STD_SSH_PORT);
        sshServer.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshServer.setPasswordAuthenticator((user, password, session) ->
                Config.STD_SSH_USER.equals(user) && Config.STD_SSH_PASSWORD.equals(password));
        sshServer.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sshServer.setFileSystemFactory(new VirtualFileSystemFactory(folder));
        sshServer.start();
    }

    public synchronized int get(int idx) {
        return globals[idx];
    }

    public synchronized void set(int idx, int val) {
        globals[idx] = val;
    }

    /** A value sent to the robot, shown as "address = value". */
    private void receive(int idx, int val) {
        set(idx, val);
        System.out.println(idx + " = " + val);
    }

    @Override
    public void close() throws IOException {
        grpcServer.shutdownNow();
        sshServer.stop(true);
    }

    private class GlobalVariables extends GRPCGlobalVariableTaskGrpc.GRPCGlobalVariableTaskImplBase {
        // idx is the first global and val the last, both included.
        @Override
        public void getInts(Template.GInt request, StreamObserver<Template.IntVals> responseObserver) {
            Template.IntVals.Builder values = Template.IntVals.newBuilder();
            synchronized (RobotStandIn.this) {
                for (int i = request.getIdx(); i <= Math.min(request.getVal(), GLOBAL_COUNT - 1); i++) {
                    values.addVal(globals[i]);
                }
            }
            responseObserver.onNext(values.build());
            responseObserver.onCompleted();
        }

        @Override
        public void setInt(Template.GInt request, StreamObserver<Template.Empty> responseObserver) {
            receive(request.getIdx(), request.getVal());
            responseObserver.onNext(Template.Empty.getDefaultInstance());
            responseObserver.onCompleted();
        }

        @Override
        public void setInts(Template.GInts request, StreamObserver<Template.Empty> responseObserver) {
            for (int i = 0; i < request.getValCount(); i++) {
                receive(request.getIdx() + i, request.getVal(i));
            }
            responseObserver.onNext(Template.Empty.getDefaultInstance());
            responseObserver.onCompleted();
        }
    }

    private void setFromText(String line) {
        String[] parts = line.trim().split("=");
        receive(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        RobotStandIn robot = new RobotStandIn(Paths.get(args[0]).toAbsolutePath());
        for (int i = 1; i < args.length; i++) {
            robot.setFromText(args[i]);
        }
        System.out.println("Robot stand-in: gRPC on 127.0.0.1:503, SFTP on 127.0.0.1:22, folder " + args[0]);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null) {
            try {
                robot.setFromText(line);
            } catch (RuntimeException e) {
                System.out.println("idx=value expected");
            }
        }
        // Standard input is closed: serve until the process is stopped.
        robot.grpcServer.awaitTermination();
    }
}
