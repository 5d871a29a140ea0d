package com.seldarel.xtlib_net.model;

/*******************************************************
 ** 自定义接口通用返回类型
 */
public class Model<T>{
}
