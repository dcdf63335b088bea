package app.picker.model;

/**
 * One media file of the picker grid. type 0 is an image; types 2 and 3 show their duration.
 * date is in milliseconds, size in bytes.
 */
public final class MediaItem {
    /**
     * Immutable; the picker grid reads every field through the getters below.
     */
    private final String path;
    private final String name;
    private final int type;
    private final int width;
    private final int height;
    private final String duration;
    private final long date;
    private final long size;

    /**
     * PickerActivity passes type 0 and an empty duration for every image it loads.
     */
    public MediaItem(String path, String name, int type, int width, int height, String duration, long date, long size) {
        this.path = path;
        this.name = name;
        this.type = type;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.date = date;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDuration() {
        return duration;
    }

    public long getDate() {
        return date;
    }

    public long getSize() {
        return size;
    }
}
