/*
 * Reads a Wavefront OBJ text stream and records each vertex position. For every group it also
 * records the set of vertex indices its faces reference. It then reduces the "handle" and "blade"
 * groups to bounding boxes, giving a guard anchor and a blade length. parse wraps doParse and
 * turns any IOException or runtime failure into null, and bounds serves both groups. A face can
 * only reference vertices that appear above it, because index checks use the vertex count read so
 * far.
 */
package net.dalmetro.prinegorerouse.client.back;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 极简 OBJ 解析：只认 v / g / f（f 取首个 / 之前的索引），
 * 收集名为 handle（护手）与 blade（刀身）的两组顶点，算出：
 *   - 护手 X：护手顶点 X 的最大值；
 *   - 护手 Y/Z：护手 Y、Z 的包围中心；
 *   - 刀长：刀身顶点 X 范围的跨度。
 */
public final class ObjGuardParser {

    /** 护手锚点坐标与刀身长度。 */
    public record Guard(float gx, float gy, float gz, float len) {}

    private ObjGuardParser() {}

    /** 任何 IO/解析异常返回 null。 */
    public static Guard parse(InputStream in) {
        try {
            // A malformed number on a "v" line throws NumberFormatException, which is a
            // RuntimeException and so ends here as null.
            return doParse(in);
        } catch (IOException | RuntimeException ignored) {
            return null;
        }
    }

    private static Guard doParse(InputStream in) throws IOException {
        List<float[]> verts = new ArrayList<>();
        Map<String, Set<Integer>> groups = new HashMap<>();
        // Faces that appear before any "g" line go into group "_", which is never read back, so
        // they count as neither handle nor blade.
        String cur = "_";
        try (BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Prefixes are matched without trimming, so an indented line is ignored; "vt" and
                // "vn" lines do not match "v " because of the required space.
                if (line.isEmpty() || line.charAt(0) == '#') continue;
                if (line.startsWith("v ")) {
                    String[] p = line.substring(2).trim().split("\\s+");
                    // Extra components after the third are dropped; a line with fewer than three
                    // numbers adds no vertex and so takes no index.
                    if (p.length >= 3) verts.add(new float[]{
                            Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2])});
                } else if (line.startsWith("g ")) {
                    // Only the first name on a "g" line is used; a repeated name reuses the
                    // existing set, so its faces accumulate.
                    String name = line.substring(2).trim().split("\\s+")[0];
                    cur = name;
                    // A group with no faces still gets an empty set, which the check below treats
                    // the same as a missing group.
                    groups.computeIfAbsent(name, k -> new HashSet<>());
                } else if (line.startsWith("f ")) {
                    Set<Integer> bucket = groups.computeIfAbsent(cur, k -> new HashSet<>());
                    // Captured once per face line as the number of vertices read so far, the range
                    // used for both negative and positive indices.
                    int nv = verts.size();
                    for (String tok : line.substring(2).trim().split("\\s+")) {
                        // "12/5/3" gives "12"; "/5" gives an empty string, which is skipped.
                        String idxStr = tok.split("/")[0];
                        if (idxStr.isEmpty()) continue;
                        int idx;
                        try { idx = Integer.parseInt(idxStr); } catch (NumberFormatException ignore) { continue; }
                        // 负索引相对于当前已读顶点数
                        if (idx < 0) idx = nv + idx + 1;
                        if (idx < 1 || idx > nv) continue; // 越界索引跳过
                        // The set stores each shared vertex once, however many faces use it.
                        bucket.add(idx);
                    }
                }
            }
        }
        Set<Integer> handle = groups.get("handle");
        Set<Integer> blade = groups.get("blade");
        // Both groups need at least one valid index, otherwise no anchor is produced.
        if (handle == null || handle.isEmpty() || blade == null || blade.isEmpty()) return null;

        float[] hbox = bounds(handle, verts); // [minX,maxX,minY,maxY,minZ,maxZ]
        float[] bbox = bounds(blade, verts);
        // 护手 X 取护手包围盒的最大 X。
        float gx = hbox[1];
        // Y/Z 取护手包围中心。
        float gy = (hbox[2] + hbox[3]) * 0.5f;
        float gz = (hbox[4] + hbox[5]) * 0.5f;
        // Length is the X extent only, for example blade X from -0.5 to 3.5 gives 4.0; Y example
        // for gy above: min 1 and max 3 give 2.
        float len = bbox[1] - bbox[0];
        return new Guard(gx, gy, gz, len);
    }

    /** indices 是 1-based 索引到 verts 列表。 */
    private static float[] bounds(Set<Integer> indices, List<float[]> verts) {
        // Starting from the extreme floats lets the first vertex set both min and max of each
        // axis; callers pass only non-empty sets.
        float minx = Float.MAX_VALUE, maxx = -Float.MAX_VALUE;
        float miny = Float.MAX_VALUE, maxy = -Float.MAX_VALUE;
        float minz = Float.MAX_VALUE, maxz = -Float.MAX_VALUE;
        for (int idx : indices) {
            // Indices are 1-based and were checked against the vertex count when added, so idx - 1
            // falls inside the list.
            float[] v = verts.get(idx - 1);
            if (v[0] < minx) minx = v[0]; if (v[0] > maxx) maxx = v[0];
            if (v[1] < miny) miny = v[1]; if (v[1] > maxy) maxy = v[1];
            if (v[2] < minz) minz = v[2]; if (v[2] > maxz) maxz = v[2];
        }
        return new float[]{minx, maxx, miny, maxy, minz, maxz};
    }
}
