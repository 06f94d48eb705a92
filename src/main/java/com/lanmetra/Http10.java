package com.lanmetra;

/**
 * 与 Http52 相同的获取方式
 */
public class Http10 extends Http52 {
}
