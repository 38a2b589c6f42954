/*
 * Converts a Retrofit response body to a String by reading it whole; the stateless converter is
 * shared through INSTANCE.
 */
package com.pridezo.platformemp.common.network.service;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Description: String 转换器
 */

public class StringConverter implements Converter<ResponseBody, String> {
  public static final StringConverter INSTANCE = new StringConverter();

  @Override public String convert(ResponseBody value) throws IOException {
    // string() reads the full body into memory and closes it.
    return value.string();
  }
}
