package lib.model.entry;

import java.io.Serializable;

/** One ad stats record as the ad cache files hold it (written and merged by CacheFiles). */
public class AdRecord implements Serializable {
    private static final long serialVersionUID = 1L;
}
