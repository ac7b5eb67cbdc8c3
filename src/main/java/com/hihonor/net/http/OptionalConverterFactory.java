/*
 * Plugs into Retrofit so that response bodies declared as Optional<T> are converted by the
 * converter Retrofit already has for T and then wrapped. For any other type the factory returns
 * null, which lets Retrofit ask the next factory, and the wrapping converter turns a null result
 * into Optional.empty().
 */
package com.hihonor.net.http;

import android.annotation.TargetApi;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

/**
 * java.util.Optional exists only from API level 24 on.
 */
@TargetApi(24)
final class OptionalConverterFactory extends Converter.Factory{
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (Converter.Factory.getRawType(type) != Optional.class) { //该转换器只处理Optional类型
            return null;
        }
        ParameterizedType parameterizedType = (ParameterizedType) type;
        //获取泛型参数在Optional<T>中的上界类型，即T的类型
        Type parameterUpperBound = Converter.Factory.getParameterUpperBound(0, parameterizedType);
        //获取parameterUpperBound类型对应的转换器
        Converter<ResponseBody, ?> converter = retrofit.responseBodyConverter(parameterUpperBound, annotations);
        //返回一个新的Converter，这里封装为OptionalConverter
        return new OptionalConverter<>(converter);
    }

    /**
     * Holds the converter for T; for example, a body the delegate turns into null yields
     * Optional.empty(), and any other value v yields Optional.of(v).
     */
    static final class OptionalConverter<T> implements Converter<ResponseBody, Optional<T>> {
        final Converter<ResponseBody, T> delegate;
        OptionalConverter(Converter<ResponseBody, T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Optional<T> convert(ResponseBody value) throws IOException {
            //将value转为T类型，而后又封装为Optional<T>类型
            return Optional.ofNullable(delegate.convert(value));
        }
    }
}
