/*
 * Declares one Retrofit GET call whose response is converted into a Streaming object.
 */
package com.fenmerix.puratv;

import com.fenmerix.puratv.Arrays.Streaming;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    @GET("p2lbgWkFrykA4QyUmpHihzmc5BNzIABq")
    Call<Streaming> getChannel();

}
