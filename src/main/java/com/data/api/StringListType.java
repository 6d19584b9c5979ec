/*
 * Names Response<List<String>> through the type argument given to TypeHolder and declares nothing
 * else.
 */
package com.data.api;

import com.dratazo.data.Response;

import java.util.List;

final class StringListType extends com.dratazo.http.util.TypeHolder<Response<List<String>>> {

   
}
