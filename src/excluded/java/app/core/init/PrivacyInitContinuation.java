package app.core.init;

import DBBDPRPR.BOQB.OODP.DOBQPOR.QOPROPBQ_2;
import DBBDPRPR.BOQB.PDBPBQBB_2;
import DBBDPRPR.BOQB.QQRBPOO.OQOROBBB;
import DBBDPRPR.PBQ_2;
import DBBDPRPR.RORQ.OQOROBBB.PDRQ_2;

import DRRDQBR.DOBQPOR.RDBDBB;

import strings.codec.table.StringTable;
import app.core.common.progress.ProgressRepository;
import app.core.feature.startup.StartupTasks;
import app.extra.common.ExtraInitializer;
import app.service.manager.ServiceManager;

import android.app.Application;

/**
 * 隐私合规后的初始化协程
 */
@DBBDPRPR.BOQB.OODP.DOBQPOR.DQRPRROP_2(c = "com.ai.app.AppSdkAgreedPrivacyInit$onCreateInit$1", f = "AppSdkAgreedPrivacyInit.kt", l = {}, m = "invokeSuspend")
public final class PrivacyInitContinuation extends QOPROPBQ_2 implements PDRQ_2<RDBDBB, PDBPBQBB_2<? super PBQ_2>, Object> {
    public int label;

    public PrivacyInitContinuation(Application app, SdkInitializer sdkInitializer, PDBPBQBB_2<? super PrivacyInitContinuation> completion) {
        super(2, (PDBPBQBB_2) completion);
        application = app;
        this.sdkInitializer = sdkInitializer;
    }

    public final Application application;
    public final SdkInitializer sdkInitializer;

    @Override
    public final PDBPBQBB_2<PBQ_2> create(Object value, PDBPBQBB_2<?> completion) {
        return (PDBPBQBB_2<PBQ_2>) (PDBPBQBB_2) new PrivacyInitContinuation(application, sdkInitializer, (PDBPBQBB_2) completion);
    }

    @Override
    public final Object invoke(RDBDBB scope, PDBPBQBB_2<? super PBQ_2> completion) {
        return ((PrivacyInitContinuation) (Object) create(scope, completion)).invokeSuspend(PBQ_2.DOBQPOR);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        OQOROBBB.OQOROBBB();
        if (this.label != 0) {
            throw new IllegalStateException(StringTable.text(""));
        }
        DBBDPRPR.OODP_2.QOQ(result);
        ServiceManager.getInstance(application).start(application);
        StartupTasks.run(application);
        ProgressRepository.syncDefault(ProgressRepository.INSTANCE, false, 1, (Object) null);
        ExtraInitializer.init(application);
        sdkInitializer.initHuaweiMl(application);
        return PBQ_2.DOBQPOR;
    }
}
