/*
 * Tests MainService's gRPC link to the robot on 127.0.0.1. readGRPCDATAs delivers a range of
 * globals through the registered callback's updateRealTimeData. The two Modbus-style writes
 * complete asynchronously, while the two gRPC writes have finished by the time they return. The
 * last test reads the robot's ui_recipe.json back through RobotRecipeData.
 */
package com.galnelia.kyochonfryingapp;

import static org.junit.Assert.assertEquals;

import com.galnelia.kyochonfryingapp.data.Config;
import com.galnelia.kyochonfryingapp.data.GrpcData;
import com.galnelia.kyochonfryingapp.data.RobotRecipeData;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.util.concurrent.atomic.AtomicReference;

public class RobotLinkTest extends RobotTestBase {

    @Test
    public void readDeliversTheRobotsGlobalsAndWritesChangeThem() throws Exception {
        // Seeds the first and last addresses of the range read below.
        robot.set(3, 33);
        robot.set(75, 75);
        MainService service = Robolectric.setupService(MainService.class);
        AtomicReference<GrpcData> read = new AtomicReference<>();
        // Only updateRealTimeData records anything; the other callbacks are left empty.
        service.registerCallback(new MainService.ServiceCallback() {
            public void sendRecipe() {
            }

            public void wifi_connect_fail() {
            }

            public void updateRealTimeData(GrpcData grpcData) {
                read.set(grpcData);
            }

            public void writeFailed() {
            }

            public void connectionFailed() {
            }
        });
        ManagedChannel channel = ManagedChannelBuilder.forAddress("127.0.0.1", 503).usePlaintext().build();
        // Both ends of the range are included, so 0..75 gives 75 - 0 + 1 = 76 values, and index n
        // holds global n.
        service.readGRPCDATAs(0, 75, channel);
        waitFor(() -> read.get() != null);
        assertEquals(76, read.get().getDataList().getValCount());
        assertEquals(33, read.get().getDataList().getVal(3));
        assertEquals(75, read.get().getDataList().getVal(75));
        // The channel was created by this test, so the test shuts it down.
        channel.shutdownNow();

        service.writeMultiModbusData(40, new int[]{4});
        // writeMultiModbusData completes later, so the test polls for the value.
        waitFor(() -> robot.get(40) == 4);
        service.writeMultiModbusData(50, new int[]{5, 6});
        waitFor(() -> robot.get(50) == 5 && robot.get(51) == 6);
        service.writeGRPCDATA(60, 7);
        // writeGRPCDATA is checked right after the call, so the value must already be written when
        // it returns.
        assertEquals(7, robot.get(60));
        service.writeGRPCMulti(10, new int[]{1, 2, 3});
        // Values go to consecutive addresses from 10, so the third value, 3, lands at 12.
        assertEquals(3, robot.get(12));
    }

    @Test
    public void readJsonFromRemoteReturnsTheRobotsUiRecipe() throws Exception {
        placeOnRobot(Config.UI_RECIPE_REMOTE_PATH, "{\"chicken\": []}");
        String json = RobotRecipeData.convertStreamToString(RobotRecipeData.readJsonFromRemote("127.0.0.1"));
        assertEquals("{\"chicken\": []}", json);
    }
}
