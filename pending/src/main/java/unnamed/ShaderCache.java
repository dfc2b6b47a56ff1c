/*
 * Caches compiled runtime shaders by name in insertion order so repeated lookups skip recompiling
 * SkSL source.
 */
package unnamed;

import com.kyant.backdrop.RuntimeShader;
import com.kyant.backdrop.RuntimeShaderCache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ShaderCache implements RuntimeShaderCache {
    public final Map shaders = new LinkedHashMap<>();

    public final void clear() {
        this.shaders.clear();
    }

    @Override
    public RuntimeShader obtainRuntimeShader(String name, String sksl) {
        Map shaderMap = this.shaders;
        Object shader = shaderMap.get(name);
        // The sksl argument is used only on the first request for a name; later calls with the
        // same name return the cached shader even if the source differs.
        if (shader == null) {
            shader = RuntimeShaderBuilder2.create(sksl);
            shaderMap.put(name, shader);
        }

        return (RuntimeShader)shader;
    }
}
