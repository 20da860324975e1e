package com.ixtara.zzmonitor.bean;

/**
 * 名    称：百度权重查询接口的返回结果，由Gson解析。
 */
public class PRResultWrapper {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String weight;

        public String getWeight() {
            return weight;
        }
    }
}
