/*
 * Names the type Response<AuditMode> through the type argument of its TypeHolder superclass.
 */
package com.data.api;

import com.data.model.AuditMode;
import com.dratazo.data.Response;

final class AuditModeType extends com.dratazo.http.util.TypeHolder<Response<AuditMode>> {


}
