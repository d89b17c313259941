/*
 * Stand-in for the RD service of a fingerprint scanner (the device and its vendor app), for tests
 * under Robolectric only: it is compiled with the tests and declared in no manifest. The AEPS
 * screens start the capture intent "in.gov.uidai.rdservice.fp.CAPTURE" with the extra PID_OPTIONS
 * through an ActivityResultLauncher; capture(activity) takes that started intent from the
 * activity's shadow and answers it with the extra PID_DATA, a PID block built from the options.
 */
package rdservice;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Base64;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RdService {

    public static final String CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    private static final Random RANDOM = new Random();

    private RdService() {
    }

    /** Answers the pending capture with a good scan; returns the PID_DATA sent, or null when no capture is pending. */
    public static String capture(Activity activity) {
        return answer(activity, true);
    }

    /** Answers the pending capture with a timed-out scan (errCode 720). */
    public static String fail(Activity activity) {
        return answer(activity, false);
    }

    private static String answer(Activity activity, boolean ok) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started == null || !CAPTURE.equals(started.intent.getAction())) return null;
        String pid = pidData(started.intent.getStringExtra("PID_OPTIONS"), ok);
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("PID_DATA", pid));
        return pid;
    }

    /** A PID block answering the options: counts, finger type and format echoed, the encrypted parts random. */
    public static String pidData(String options, boolean ok) {
        String fCount = attr(options, "fCount", "1"), fType = attr(options, "fType", "2");
        if (!ok) {
            return "<PidData><Resp errCode=\"720\" errInfo=\"Capture timed out\" fCount=\"0\" fType=\"" + fType
                    + "\" nmPoints=\"0\" qScore=\"0\"/></PidData>";
        }
        return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fCount + "\" fType=\"" + fType
                + "\" iCount=\"0\" pCount=\"0\" nmPoints=\"" + (30 + RANDOM.nextInt(20)) + "\" qScore=\"" + (60 + RANDOM.nextInt(40)) + "\"/>"
                + "<DeviceInfo dpId=\"STANDIN.DP\" rdsId=\"STANDIN.RD.001\" rdsVer=\"1.0.0\" mi=\"STANDIN-FP\" mc=\"" + random(64)
                + "\" dc=\"" + UUID.randomUUID() + "\"/>"
                + "<Skey ci=\"20291231\">" + random(256) + "</Skey><Hmac>" + random(48) + "</Hmac>"
                + "<Data type=\"" + ("1".equals(attr(options, "format", "0")) ? "P" : "X") + "\">" + random(512) + "</Data></PidData>";
    }

    private static String attr(String xml, String name, String fallback) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1) : fallback;
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getEncoder().encodeToString(b);
    }
}
