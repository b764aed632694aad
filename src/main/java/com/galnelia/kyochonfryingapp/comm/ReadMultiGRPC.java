/*
 * Runs one blocking gRPC read on a background thread and reports back through a Handler. A request
 * built from the start and end values goes to getInts on the supplied channel, and the result or
 * failure arrives as a Message whose arg1 holds CONNECTION_SUCCESS or CONNECTION_FAILED. Each
 * instance performs a single request.
 */
package com.galnelia.kyochonfryingapp.comm;

import GRPCGlobalVariable.GRPCGlobalVariableTaskGrpc;
import GRPCGlobalVariable.Template;

import android.os.Handler;
import android.os.Message;

import com.galnelia.kyochonfryingapp.data.GrpcData;
import com.galnelia.kyochonfryingapp.util.NRMKLog;

import io.grpc.ManagedChannel;
import io.grpc.StatusRuntimeException;

public class ReadMultiGRPC extends Thread {

    ManagedChannel channel;
    private Handler handler;
    private Message msg;
    public static final int CONNECTION_SUCCESS = 1;
    public static final int CONNECTION_FAILED = 0;

    private int datastart;
    private int dataend;

    public ReadMultiGRPC(Handler handler, int datastart, int dataend, ManagedChannel channel_get){
        this.channel = channel_get;
        this.handler = handler;
        this.datastart = datastart;
        this.dataend = dataend;
    }

    @Override
    public void run() {
        try{
            GRPCGlobalVariableTaskGrpc.GRPCGlobalVariableTaskBlockingStub stub = GRPCGlobalVariableTaskGrpc.newBlockingStub(channel);
            try{
                // The start goes into the idx field and the end into the val field of one GInt, so
                // the server receives both values in a single message.
                Template.GInt vadr = Template.GInt.newBuilder().setIdx(this.datastart).setVal(this.dataend).build();
                Template.IntVals iv = stub.getInts(vadr);

                msg = handler.obtainMessage();
                msg.arg1 = CONNECTION_SUCCESS;
                // On success obj carries the returned values wrapped in GrpcData; on failure obj
                // is left unset.
                msg.obj = new GrpcData(iv);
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
            // Only this outer path shuts the supplied channel down; after an RPC status error the
            // channel stays open.
            channel.shutdown();

            msg = handler.obtainMessage();
            msg.arg1 = CONNECTION_FAILED;
            handler.sendMessage(msg);
        }
    }
}
