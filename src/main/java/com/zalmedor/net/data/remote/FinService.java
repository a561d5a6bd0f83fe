/*
 * Retrofit description of the two attendance-list calls, both answered with an AttendanceRecords
 * page, plus a factory that builds a ready client. Each method returns an unexecuted Call, so the
 * caller chooses execute or enqueue and may cancel it.
 */
package com.zalmedor.net.data.remote;

import com.zalmedor.net.data.model.AttendanceRecords;
import com.zalmedor.net.util.Fin;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Attendance list endpoints. Both take the Fin.encodeData form of the request JSON as the body.
 */
public interface FinService {

    @POST("attendance/my_attendance")
    Call<AttendanceRecords> getMyAttendanceList(@Body RequestBody body);

    @POST("attendance/staff_attendance")
    Call<AttendanceRecords> getStaffAttendanceList(@Body RequestBody body);

    class Creator {

        /**
         * Reads Fin.ENDPOINT_API at call time, so a changed endpoint applies to the next service.
         */
        public static FinService newFinService() {
            // Uses Fin's OkHttp client for transport and the default Gson converter, which maps
            // the reply onto AttendanceRecords by its SerializedName keys.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Fin.ENDPOINT_API)
                    .client(Fin.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return retrofit.create(FinService.class);
        }
    }
}
