/*
 * Kotlin callback that maps a create reply to an AiCreateBean by delegating to the shared
 * repository's parseCreateBean.
 */
package app.camera.repository;

import kotlin.jvm.functions.Function1;

public final class CreateResultMapper implements Function1<Object, AiPaintRepository.AiCreateBean> {
    public static final CreateResultMapper INSTANCE = new CreateResultMapper();

    @Override // kotlin.jvm.functions.Function1
    public final AiPaintRepository.AiCreateBean invoke(Object result) {
        return AiPaintRepository.INSTANCE.parseCreateBean(result);
    }
}
