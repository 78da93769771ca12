/*
 * Loads third-party account info from ServiceApi and binds a QQ or Wx id through UserApi, each
 * call returning the Observable produced by create.
 */
package app.user.model

import com.garrolin.appuser.server.api.UserApi
import com.garrolin.appuser.ui.contract.InfoContract
import com.garrolin.libservice.server.api.ServiceApi
import com.garrolin.libservice.server.entity.user.result.ThirdResult
import com.garrolin.libservice.server.impl.bean.NullResult
import com.garrolin.libservice.server.request.QQRequest
import com.garrolin.libservice.server.request.WXRequest

import io.reactivex.rxjava3.core.Observable

class InfoModel : InfoContract.IModel {
    /**
     * getThirdInfo takes no request object, so only the method reference is passed.
     */
    override fun getInfo(): Observable<ThirdResult>? = create(api(ServiceApi::class.java)::getThirdInfo)

    override fun bindQQ(qq: String?): Observable<NullResult>? =
        create(QQRequest(qq), api(UserApi::class.java)::bindQQ)

    override fun bindWx(wx: String?): Observable<NullResult>? =
        create(WXRequest(wx), api(UserApi::class.java)::bindWx)
}
