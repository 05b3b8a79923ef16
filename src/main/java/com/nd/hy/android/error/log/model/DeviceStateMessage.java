package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The device's state when an error happened: memory of the process (kB), battery (percent), CPU use (percent of
 * all and of the process), network type, carrier, location, DNS server and address.
 */
public class DeviceStateMessage {

    @JsonProperty("memory")
    public long memory;

    @JsonProperty("battery")
    public int battery;

    @JsonProperty("cpu_total")
    public int cpuTotal;

    @JsonProperty("cpu_process")
    public int cpuProcess;

    @JsonProperty("network")
    public String network;

    @JsonProperty("carrier")
    public String carrier;

    @JsonProperty("location")
    public String location;

    @JsonProperty("dns")
    public String dns;

    @JsonProperty("ip")
    public String ip;
}
