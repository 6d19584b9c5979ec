/*
 * Names Response<DataPage<BannerMessage>> through the type argument given to TypeHolder, and adds
 * no members.
 */
package com.data.api;

import com.data.model.BannerMessage;
import com.dratazo.data.DataPage;
import com.dratazo.data.Response;

final class BannerMessageListType
    extends
    com.dratazo.http.util.TypeHolder<Response<DataPage<BannerMessage>>> {


}
