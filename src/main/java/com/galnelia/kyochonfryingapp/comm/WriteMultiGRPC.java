/*
 * Writes one or more integers to the server from a background thread and reports the outcome to a
 * Handler. Each instance builds its own plaintext channel to the robot address held in
 * MainApplication.mainData, and run shuts that channel down on every path, so an instance serves
 * one write. A single value goes through setInt and several go through setInts with datastart as
 * the index. The handler then gets arg1 set to CONNECTION_SUCCESS with the written values in obj,
 * or CONNECTION_FAILED.
 */
package com.galnelia.kyochonfryingapp.comm;

import GRPCGlobalVariable.GRPCGlobalVariableTaskGrpc;
import GRPCGlobalVariable.Template;

import android.os.Handler;
import android.os.Message;

import com.galnelia.kyochonfryingapp.MainApplication;
import com.galnelia.kyochonfryingapp.data.GrpcData;
import com.galnelia.kyochonfryingapp.util.NRMKLog;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.StatusRuntimeException;

public class WriteMultiGRPC extends Thread {

    ManagedChannel channel = ManagedChannelBuilder.forAddress(MainApplication.mainData.getRobotIp(), 503).usePlaintext().build();
    private Handler handler;
    private Message msg;
    public static final int CONNECTION_SUCCESS = 1;
    public static final int CONNECTION_FAILED = 0;

    private int datastart;
    private int[] values;

    public WriteMultiGRPC(Handler handler, int datastart, int[] values){
        this.handler = handler;
        this.datastart = datastart;
        this.values = values;
    }

    @Override
    public void run() {
        try{
            GRPCGlobalVariableTaskGrpc.GRPCGlobalVariableTaskBlockingStub stub = GRPCGlobalVariableTaskGrpc.newBlockingStub(channel);
            try{
                // An empty array returns with no RPC and no message to the handler, although the
                // finally block still shuts the channel down.
                if(this.values.length == 0)
                    return;

                // The success message is obtained before the call but sent only after the write
                // returns; a failing call leaves it unsent and a new failure message is sent
                // instead.
                msg = handler.obtainMessage();
                msg.arg1 = CONNECTION_SUCCESS;

                if(this.values.length == 1){
                    Template.GInt vadr = Template.GInt.newBuilder().setIdx(this.datastart).setVal(this.values[0]).build();
                    stub.setInt(vadr);

                    msg.obj = new GrpcData(this.values);
                }
                else{
                    // For values {5, 7, 9} and datastart 10 the request carries idx 10 and the
                    // vals 5, 7, 9 in array order.
                    Template.GInts.Builder vadr_build = Template.GInts.newBuilder().setIdx(this.datastart);
                    for(int i=0; i<this.values.length; i++) {
                        vadr_build.addVal(this.values[i]);
                    }
                    stub.setInts(vadr_build.build());
                    msg.obj = new GrpcData(this.values);
                }

                handler.sendMessage(msg);
            }
            catch(StatusRuntimeException ee){
                msg = handler.obtainMessage();
                msg.arg1 = CONNECTION_FAILED;
                handler.sendMessage(msg);
            }
        }
        catch (Exception e){
            NRMKLog.log("[ReadModbus] Modbus connection error : " + e.getMessage());

            msg = handler.obtainMessage();
            msg.arg1 = CONNECTION_FAILED;
            handler.sendMessage(msg);
        }
        finally {
            channel.shutdown();
        }
    }
}
