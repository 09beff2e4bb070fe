package recording;

import android.content.Context;

import java.io.File;

/** Where the liveness recording of one detection (by its token) is kept, and its name in object storage. */
public final class RecordFileNames {
    private RecordFileNames() {
    }

    public static String createFilePath(Context context, String token, String extension) {
        File dir = new File(context.getCacheDir(), "liveness");
        dir.mkdirs();
        return new File(dir, token + "." + extension).getAbsolutePath();
    }

    public static File getRecordFile(Context context, String token) {
        return new File(createFilePath(context, token, "mp4"));
    }

    public static String getOssObjectName(Context context, String token) {
        return "liveness/" + getRecordFile(context, token).getName();
    }
}
