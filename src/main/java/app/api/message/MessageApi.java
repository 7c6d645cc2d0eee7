/*
 * Retrofit interface with a single GET that returns the unread message count wrapped in
 * CommonReturn.
 */
package app.api.message;

import com.alvezo.dfyy.api.base.bean.CommonReturn;
import com.alvezo.dfyy.api.message.bean.UnreadMsgCount;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface MessageApi {
    @GET("message/unread-count")
    Observable<CommonReturn<UnreadMsgCount>> getUnreadMsgCount();

}
