/*
 * Bound service that talks to the robot controller at the IP in MainApplication.mainData over
 * plaintext gRPC on port 503, with one channel for periodic reads and one for writes. A client
 * binds, takes the instance from ServiceBinder.getService, registers a ServiceCallback and then
 * calls startStateTimer. Every 500 ms the timer task checks Wi-Fi and starts a ReadMultiGRPC
 * thread whose results come back through a main-looper Handler to the callback. Modbus writes and
 * sftpManager uploads also run on their own threads.
 */
package com.galnelia.kyochonfryingapp;

import GRPCGlobalVariable.GRPCGlobalVariableTaskGrpc;
import GRPCGlobalVariable.Template;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.galnelia.kyochonfryingapp.comm.ReadMultiGRPC;
import com.galnelia.kyochonfryingapp.comm.WriteMultiGRPC;
import com.galnelia.kyochonfryingapp.comm.sftpManager;
import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.GrpcData;
import com.galnelia.kyochonfryingapp.data.ModbusData;
import com.galnelia.kyochonfryingapp.util.NRMKLog;

import io.grpc.Deadline;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.StatusRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class MainService extends Service {

    private ManagedChannel channel_read;

    private final android.os.IBinder serviceBinder = new ServiceBinder();

    /**
     * Set by registerCallback and needed before startStateTimer, since the timer task and the read
     * handler call it directly; only the Modbus handler checks it for null.
     */
    private MainService.ServiceCallback serviceCallback;
    private Timer stateTimer;
    private boolean isConnected = false;
    private ManagedChannel channel_write;

    private TimerTask stateTimerTask;
    public String mac;

    // 생성자
    public MainService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    @Override
    public void onCreate() { //클라이언트가 서비스를 요청해서 실행되었을 때
        super.onCreate();
        // The robot IP is read once here, so a later IP change reaches the read channel only
        // through setGRPC_Channel and the write channel only when a failed write rebuilds it.
        channel_read = ManagedChannelBuilder.forAddress(MainApplication.mainData.getRobotIp(), 503).usePlaintext().build();  // 리드용 채널
        channel_write = ManagedChannelBuilder.forAddress(MainApplication.mainData.getRobotIp(), 503).usePlaintext().build();

        stateTimerTask = new TimerTask() {
            @Override
            public void run() {
                if(!getNetwork(getBaseContext()))
                {
                    serviceCallback.wifi_connect_fail();
                }
                // The channel_read field is read on every tick, so a channel swapped in by
                // setGRPC_Channel is used from the next tick; each tick starts a new reader thread
                // with start 0 and end 75.
                readGRPCDATAs(0,75, channel_read);
            }
        };

        NRMKLog.log("[MainService] onCreate");
    }

    /**
     * gRPC shutdown lets calls already running on the old channel finish but cancels new ones, and
     * the replacement uses the current robot IP.
     */
    public void setGRPC_Channel()
    {
        channel_read.shutdown();
        channel_read = ManagedChannelBuilder.forAddress(MainApplication.mainData.getRobotIp(), 503).usePlaintext().build();  // 리드용 채널
    }


    /**
     * Blocks the calling thread until the robot answers or the one-second deadline passes.
     */
    public void writeGRPCDATA(int idx, int val) {

        GRPCGlobalVariableTaskGrpc.GRPCGlobalVariableTaskBlockingStub blockingStub = GRPCGlobalVariableTaskGrpc.newBlockingStub(channel_write);

        try {
            Template.GInt request = Template.GInt.newBuilder().setIdx(idx).setVal(val).build();
            Deadline deadline = Deadline.after(1000, TimeUnit.MILLISECONDS);

            blockingStub.withDeadline(deadline).setInt(request);

        } catch (StatusRuntimeException e) {

            // Any gRPC failure, including an expired deadline, ends here: the value is not resent
            // and the caller is not told; only the write channel is rebuilt for the next write.
            channel_write.shutdown();
            channel_write = ManagedChannelBuilder.forAddress(MainApplication.mainData.getRobotIp(), 503).usePlaintext().build();
        }

    }
    /**
     * Sends value as one GInts request, e.g. start_addr 10 with {1, 2, 3} gives idx 10 and val [1,
     * 2, 3]; the ints are boxed into a list because addAllVal takes an Iterable.
     */
    public void writeGRPCMulti(int start_addr, int[] value) {

        GRPCGlobalVariableTaskGrpc.GRPCGlobalVariableTaskBlockingStub blockingStub = GRPCGlobalVariableTaskGrpc.newBlockingStub(channel_write);

        try {
            List<Integer> variable = new ArrayList<Integer>();
            for(int i=0;i<value.length;i++)
            {
                variable.add(value[i]);
            }
            Template.GInts request = Template.GInts.newBuilder().setIdx(start_addr).addAllVal(variable).build();
            Deadline deadline = Deadline.after(1000, TimeUnit.MILLISECONDS);

            blockingStub.withDeadline(deadline).setInts(request);
         NRMKLog.log("[grpc] onCreate");
        } catch (StatusRuntimeException e) {

            channel_write.shutdown();
            channel_write = ManagedChannelBuilder.forAddress(MainApplication.mainData.getRobotIp(), 503).usePlaintext().build();
        }

    }
    /**
     * Each call starts a separate ReadMultiGRPC thread; its messages are handled on the main
     * looper, so callbacks run on the UI thread.
     */
    public void readGRPCDATAs(int start_idx,int end_idx, ManagedChannel channel_read) { // 읽을 쓰레드 생성 및 값이 들어왔을떄 처리

        ReadMultiGRPC readMultiGRPC = new ReadMultiGRPC(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);

                // arg1 0 maps to connectionFailed and 1 passes the GrpcData in obj to
                // updateRealTimeData; any other value is ignored.
                switch (message.arg1) {
                    case ReadMultiGRPC.CONNECTION_FAILED: { // "Get Variable Failed";
                        serviceCallback.connectionFailed();
                        break;
                    }
                    case ReadMultiGRPC.CONNECTION_SUCCESS: { // "Get Variable Success";

                        serviceCallback.updateRealTimeData((GrpcData) message.obj);
                        break;
                    }
                }

            }

        },start_idx,end_idx, channel_read);

        readMultiGRPC.start();

    }

    public void writeMultiModbusData(int modbusStartAddress, int[] values) {
        WriteMultiGRPC writeMultiModbus = new WriteMultiGRPC(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);

                // arg1 0 means the write failed and -1 means no connection; 1 and any other value
                // produce no callback, so success is silent.
                switch (message.arg1) {
                    case WriteMultiGRPC.CONNECTION_FAILED:
                        if (serviceCallback != null) {
                            serviceCallback.writeFailed();
                        }
                        break;

                    case -1:
                        if (serviceCallback != null) {
                            serviceCallback.connectionFailed();
                        }
                        break;

                    case WriteMultiGRPC.CONNECTION_SUCCESS:
                        break;

                    default:
                        break;
                }
            }

        },modbusStartAddress, values);

        writeMultiModbus.start();
    }

    @Override
    public void onDestroy() {//서비스가 종료될 때
        super.onDestroy();
        disposeStateTimer();
        channel_read.shutdown();
        channel_write.shutdown();
        NRMKLog.log("[MainService] onDestroy");

    }

    /**
     * Cancels any earlier Timer, then runs stateTimerTask at once and every 500 ms after on the
     * new Timer's thread. A TimerTask can be scheduled only once, so each start schedules a new
     * task that runs stateTimerTask.
     */
    public void startStateTimer() {
        if (stateTimer != null) {
                stateTimer.cancel();
        }
        stateTimer = new Timer();
        stateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stateTimerTask.run();
            }
        }, 0, 500);
    }

    /**
     * The null checks allow this before onCreate built the task or before startStateTimer created
     * a Timer.
     */
    public void disposeStateTimer() {
        if (stateTimerTask != null) {
            stateTimerTask.cancel();
        }

        if ( stateTimer != null) {
            stateTimer.cancel();
        }
    }

    public interface ServiceCallback {
        public void sendRecipe();
        public void wifi_connect_fail();
        public void updateRealTimeData(GrpcData grpcData);
        public void writeFailed();
        public void connectionFailed();

    }
    public class ServiceBinder extends Binder {
        public MainService getService() {
            return MainService.this;
        }
    }

    public void upload_connect() throws Exception {
        sftpManager.connect(MainApplication.mainData.getRobotIp());
    }

    /**
     * Returns at once: if open_session fails nothing more happens, and an upload exception is
     * only logged on the worker thread, never passed to the caller.
     */
    public void upload_file(String localFilePath, String remoteFilePath) throws Exception {
        new Thread (()->{
            if(sftpManager.open_session(MainApplication.mainData.getRobotIp()))
            {
                try {
                    sftpManager.uploadFile(localFilePath,remoteFilePath);
                    writeGRPCDATA(ModbusData.ADDRESS_UPLOAD_RECIPE_CMD,1);
                } catch (Exception e) {
                    NRMKLog.log("[upload_file] Error : " + e.getMessage());
                }
            }}).start();
    }

    public interface RecipeUploadCallback {
        void onSuccess(sftpManager.RecipeUploadResult result);

        void onFailure(sftpManager.RecipeUploadException exception);
    }


    /**
     * Local and remote paths go to replaceRecipeFilesWithBackups as parallel arrays, index 0 the
     * frying recipe and index 1 the UI recipe; the result or RecipeUploadException is posted to
     * the main looper, so the callback runs on the UI thread.
     */
    public void uploadRecipeFilesWithBackup(String fryingRecipeLocalPath, String uiRecipeLocalPath, RecipeUploadCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        new Thread(() -> {
            try {
                sftpManager.RecipeUploadResult result = sftpManager.replaceRecipeFilesWithBackups(
                        MainApplication.mainData.getRobotIp(),
                        new String[]{fryingRecipeLocalPath, uiRecipeLocalPath},
                        new String[]{Config.FRYING_RECIPE_REMOTE_PATH, Config.UI_RECIPE_REMOTE_PATH}
                );
                mainHandler.post(() -> callback.onSuccess(result));
            } catch (sftpManager.RecipeUploadException e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        }, "recipe-upload").start();
    }

    public void registerCallback(MainService.ServiceCallback uiCallback) {
        serviceCallback = uiCallback;
    }
    /**
     * True only when a Wi-Fi NetworkInfo exists and is both available and connected, so a device
     * on mobile data or Ethernet alone counts as offline.
     */
    public static boolean getNetwork(Context context) { // 와이파이 장치 확인
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return ((wifi != null) && (wifi.isAvailable()) && (wifi.isConnected()));
    }
}
