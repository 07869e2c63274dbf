/*
 * Kotlin callback that turns an AI paint result reply into an ApiResult of AiResultBean items by
 * delegating to the shared repository's parseResultList.
 */
package app.camera.repository;

import app.network.request.upload.ApiResult;

import kotlin.jvm.functions.Function1;

public final class AiResultListMapper implements Function1<Object, ApiResult<AiResultBean>> {
    public static final AiResultListMapper INSTANCE = new AiResultListMapper();

    @Override // kotlin.jvm.functions.Function1
    public final ApiResult<AiResultBean> invoke(Object result) {
        return AiPaintRepository.INSTANCE.parseResultList(result);
    }
}
