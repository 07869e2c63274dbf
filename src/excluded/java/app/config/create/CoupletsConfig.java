package app.config.create;

import creation.config.model.CoupletsEngineConfig;

import org.json.JSONObject;

public final class CoupletsConfig extends ResourceLoader<CoupletsEngineConfig> {
    public static final CoupletsConfig.Companion COMPANION = new CoupletsConfig.Companion();
    /**
     * The shared instance is built once, in CoupletsConfigHolder's static block, on first use of
     * this class.
     */
    public static final CoupletsConfig SHARED_INSTANCE = CoupletsConfig.CoupletsConfigHolder.INSTANCE.getInstance();

    public static final CoupletsConfig getSharedInstance() {
        return SHARED_INSTANCE;
    }

    @Override
    public CoupletsEngineConfig parseData(JSONObject jsonObject) {
        // Data changes only when the CoupletsEngineConfig constructor succeeds; any Throwable,
        // errors included, keeps the earlier data and returns null.
        try {
            this.setData(new CoupletsEngineConfig(jsonObject));
            return this.getData();
        } catch (Throwable e) {
            // a config that cannot be parsed yields null
            return null;
        }
    }

    @Override
    public String getFileName() {
        return "couplets_engine_config.json";
    }

    public static final class Companion {

        public Companion() {
        }

        public final CoupletsConfig getInstance() {
            return CoupletsConfig.getSharedInstance();
        }
    }

    public static final class CoupletsConfigHolder {
        public static final CoupletsConfig.CoupletsConfigHolder INSTANCE;
        public static final CoupletsConfig instance;

        public final CoupletsConfig getInstance() {
            return instance;
        }

        static {
            CoupletsConfig.CoupletsConfigHolder holder = new CoupletsConfig.CoupletsConfigHolder();
            INSTANCE = holder;
            instance = new CoupletsConfig();
        }
    }
}
