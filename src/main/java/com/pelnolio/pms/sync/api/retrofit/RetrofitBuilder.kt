/*
 * Creates Retrofit API clients, each with a new OkHttp client that logs headers, allows up to 300
 * seconds to connect, read and write, and converts bodies with the wrapping Jackson mapper.
 * Callbacks for all clients run on one shared fixed pool.
 */
package com.pelnolio.pms.sync.api.retrofit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object RetrofitBuilder {

    private var mThreadPoolExecutor: Executor? = null

    fun <T> createApiEndpoint(routes: Class<T>, endpoint: String): T {
        return buildRetrofit(endpoint).create<T>(routes)
    }

    private fun createExecutor() {
        // One thread more than the processor count, so 4 cores give 5 threads.
        mThreadPoolExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1)
    }

    private fun buildRetrofit(endpoint: String): Retrofit {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS

        val httpClient = OkHttpClient.Builder().addInterceptor(logging).connectTimeout(300, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).writeTimeout(300, TimeUnit.SECONDS)

        val builder = Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(JsonSerializer.objectMapper()))
                .client(httpClient.build())
                .baseUrl(endpoint)

        return builder.callbackExecutor(mThreadPoolExecutor!!).build()
    }

    /**
     * This block must stay below the property declaration. Kotlin runs initializers in order, so
     * the null initializer would otherwise overwrite the pool that buildRetrofit unwraps.
     */
    init {
        createExecutor()
    }
}
