/*
 * Process-wide uncaught exception handler that writes the stack trace to a timestamped crash file
 * and then kills the process. init stores the context and log directory, remembers the previous
 * default handler and installs this one. It also starts a CrashInfoTask thread that fills infos
 * with the package version and Build fields through collectDeviceInfo. For any non-null throwable,
 * uncaughtException saves the trace and ends the process after three seconds. Only a null
 * throwable is passed on to the previous handler.
 */
package renterix.me.vms.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * CrashHandler实例
     */
    private static CrashHandler instance = new CrashHandler();
    /**
     * Set by init and read by CrashInfoTask, which lives in the same package.
     */
    Context context;
    /**
     * 用来存储设备信息和异常信息
     */
    final Map<String, String> infos = new HashMap<String, String>();
    /**
     * Log路径
     */
    private String logPath;
    /**
     * 用于格式化日期,作为日志文件名的一部分
     */
    private final DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");
    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // The instance is created eagerly when the class loads, so this getter needs no locking.
        return instance;
    }

    /**
     * 初始化
     *
     */
    public final void init(Context context, String path) {
        this.context = context;
        logPath = path;
        // The previous handler is captured before it is replaced, because after that this field is
        // the only way to reach it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Device info is collected on a separate thread, so init returns without waiting for the
        // package lookup and the reflection.
        new Thread(new CrashInfoTask(this)).start();
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // The trace goes to standard error in addition to the crash file.
        if (throwable != null)
            throwable.printStackTrace();
        infos.put("Thread error name", thread.getName());
        boolean handled;
        // Saving the trace counts as handling it, so the previous handler only ever sees a null
        // throwable. If there is no previous handler, that case also ends the process.
        if (throwable == null) {
            handled = false;
        } else {
            saveCrashInfo(throwable);
            handled = true;
        }
        if (!handled && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            // Sleep一会后结束程序
            try {
                // Waits 3000 ms before ending the process. An interrupt cuts the wait short and is
                // logged, and the process still ends.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Logger.error("CrashHandler", "error : ", e);
            }
            // Kills this process by its own pid, then calls System.exit(0) as a second way to end
            // it.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    public final void collectDeviceInfo(Context ctx) {
        // Stores versionName, using the text "null" when the package has none, and versionCode as
        // a string. If the package is not found, the error is logged and the Build reflection
        // below still runs.
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("CrashHandler",
                    "an error occured when collect package info", e);
        }
        // Reads every declared field of Build, public or not, with a null receiver and stores its
        // value under the field name. A field that is non-static, null-valued or unreadable throws
        // inside the try. That error is logged and the loop moves on.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                Logger.verbose("CrashHandler", field.getName() + " : "
                        + field.get(null));
            } catch (Exception e) {
                Logger.error("CrashHandler",
                        "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param throwable
     */
    private String saveCrashInfo(Throwable throwable) {
        // Uses the pattern yyyy-MM-dd-HH-mm-ss, which has one-second resolution, so two crashes in
        // the same second get the same file name.
        String time = dateFormat.format(new Date());
        StringBuffer wholeInfo = new StringBuffer();
        // 错误信息
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace also writes the Caused by chain, so the captured string already holds
        // every nested cause.
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause = cause.getCause();
        }
        String result = writer.toString();
        printWriter.close();
        wholeInfo.append(result);
        // 保存文件
        String fileName = "crash-" + time;
        // The file is written only when external storage is mounted; otherwise the trace appears
        // only on standard error.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                // logPath is joined to the file name as plain text, so it must end with a
                // separator, as logDir does.
                File file = new File(logPath + fileName);
                // createNewFile returns false for a file that already exists, and the stream then
                // truncates that file.
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                // getBytes uses the platform default charset.
                fos.write(wholeInfo.toString().getBytes());
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Write failures are printed and swallowed, so the crash path still goes on to the
                // pause and the exit.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Default log directory on external storage. It ends in a slash so a file name can be
     * appended, and it is computed once when the class loads.
     */
    public static String logDir = Environment.getExternalStorageDirectory()
            + "/renterix_me_vms/Log/";
}
