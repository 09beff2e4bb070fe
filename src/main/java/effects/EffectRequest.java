/*
 * Plain mutable holder whose public fields callers set directly after construction.
 */
package effects;

import com.amazing.annotation.EffectKeep;
import com.dorratro.labcv.network.proxy.Method;

import java.nio.ByteBuffer;
import java.util.HashMap;

@EffectKeep
public class EffectRequest {

    public String label;

    public ByteBuffer buffer;

    public HashMap<String, String> extras;
    public long timestamp;

    public boolean enabled;
    public Method method;

    @EffectKeep
    public EffectRequest() {
    }
}
