// Stand-in for the device's OpenGL ES 2.0 driver: GLES20 does nothing under Robolectric, and its
// shadow answers shader compile and link status only through the int[] calls, so these two
// calls go through them and copy the answer into libGDX's IntBuffer. It has no extensions.
package pl.jalrelix.flashcardslite.host;

import android.opengl.GLES20;

import com.badlogic.gdx.backends.android.AndroidGL20;

import java.nio.IntBuffer;

public class DeviceGL20 extends AndroidGL20 {

    @Override
    public String glGetString(int name) {
        return name == GL_VERSION ? "OpenGL ES 2.0" : "";
    }

    @Override
    public void glGetShaderiv(int shader, int pname, IntBuffer params) {
        int[] value = new int[1];
        GLES20.glGetShaderiv(shader, pname, value, 0);
        params.put(params.position(), value[0]);
    }

    @Override
    public void glGetProgramiv(int program, int pname, IntBuffer params) {
        int[] value = new int[1];
        GLES20.glGetProgramiv(program, pname, value, 0);
        params.put(params.position(), value[0]);
    }
}
