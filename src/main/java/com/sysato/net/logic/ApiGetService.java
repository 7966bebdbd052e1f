package com.sysato.net.logic;

import com.sysato.module.MainNewRedEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * GET endpoints of the CMS service (polled for the new-message flag).
 */
public interface ApiGetService {

    /**
     * New-message flag of a column's Q&A; logintype is 1 when logged in, 2 otherwise.
     */
    @GET("e/extend/ahgapi/index.php?m=appmessage&c=newmessage")
    Observable<MainNewRedEntity> getColumnNewData(@Query("classflag") String classFlag, @Query("ask_type") int askType,
                                                  @Query("logintype") int isLogin);

    /**
     * New-message flag of the customer service; logintype is 1 when logged in, 2 otherwise.
     */
    @GET("e/extend/ahgapi/index.php?m=cuappmessage&c=newmessage")
    Observable<MainNewRedEntity> getConsumeNewData(@Query("logintype") int status);
}
