/*
 * Retrofit service that declares no endpoints. Its Creator builds it against the same base URL as
 * FinService, with a Gson configured by MyGsonTypeAdapterFactory and Retrofit's default HTTP
 * client instead of Fin.getOkHttpClient.
 */
package com.zalmedor.net.data.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalmedor.net.util.Fin;
import com.zalmedor.net.util.MyGsonTypeAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public interface RibotsService {

    /******** Helper class that sets up a new service *******/
    class Creator {

        public static RibotsService newRibotsService() {
            // The factory is registered on the builder because a built Gson cannot take new
            // adapter factories.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(MyGsonTypeAdapterFactory.create())
                    .create();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Fin.ENDPOINT_API)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
            return retrofit.create(RibotsService.class);
        }
    }
}
