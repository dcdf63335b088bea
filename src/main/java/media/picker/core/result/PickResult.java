package media.picker.core.result;

/**
 * What the picker screen hands back: code 0 with the picked path on success.
 */
public final class PickResult {
    /**
     * PickContract builds either (true, 0, path) or (false, 1, "").
     */
    private final boolean success;
    private final int code;
    private final String path;

    public PickResult(boolean success, int code, String path) {
        this.success = success;
        this.code = code;
        this.path = path;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getPath() {
        return path;
    }
}
