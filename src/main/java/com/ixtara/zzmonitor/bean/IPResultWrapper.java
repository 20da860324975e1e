package com.ixtara.zzmonitor.bean;

/**
 * 名    称：IP查询接口的返回结果，由Gson解析。
 */
public class IPResultWrapper {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String area;
        private String location;

        public String getArea() {
            return area;
        }

        public String getLocation() {
            return location;
        }
    }
}
