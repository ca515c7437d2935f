/*
 * Treats a null collection the same as an empty one.
 */
package base.tool;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionTool {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
