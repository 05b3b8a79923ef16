// Stand-in for the benchmark entity of the maker's loader-cost monitor database (greenDAO generated,
// com.nd.sdp.loadercostmonitor.database), which the first commit lacks: one load-cost file already handled.
package com.nd.sdp.loadercostmonitor.database;

public class Benchmark {

    private Long id;
    private String filePath;
    private String md5;

    public Benchmark() {
    }

    public Benchmark(Long id, String filePath, String md5) {
        this.id = id;
        this.filePath = filePath;
        this.md5 = md5;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
