/*
 * Names the type Response<DataPage<ScrollingMessage>> through TypeHolder's type argument, and has
 * no members of its own.
 */
package com.data.api;

import com.data.model.ScrollingMessage;
import com.dratazo.data.DataPage;
import com.dratazo.data.Response;

final class ScrollingMessageListType
    extends
    com.dratazo.http.util.TypeHolder<Response<DataPage<ScrollingMessage>>> {


}
