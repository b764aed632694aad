/*
 * Wraps a gRPC Template.IntVals message of integers, either adopting one that is already built or
 * building one from a plain int array.
 */
package com.galnelia.kyochonfryingapp.data;

import GRPCGlobalVariable.Template;

/**
 * gRPC 정수 값 목록(Template.IntVals)을 담는 데이터 클래스
 */
public class GrpcData {
    private Template.IntVals dataList;

    public GrpcData(Template.IntVals dataList) {
        this.dataList = dataList;
    }


    /**
     * Values are added in array order; an empty array yields a message with no values.
     */
    public GrpcData(int[] values) {
        Template.IntVals.Builder tempList = Template.IntVals.newBuilder();

        for (int i = 0; i < values.length; i++) {
            tempList.addVal(values[i]);
        }
        this.dataList = tempList.build();
    }

    public Template.IntVals getDataList() {
        return dataList;
    }

}
