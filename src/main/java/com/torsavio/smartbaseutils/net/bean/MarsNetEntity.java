package com.torsavio.smartbaseutils.net.bean;

import java.io.Serializable;

/**
 * 网络请求与响应实体的基类
 */
public class MarsNetEntity implements Serializable {
}
