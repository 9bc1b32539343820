/*
 * Builds a SQL IN condition from numeric ids, such as _id IN (3,7).
 */
package app.camera.util;

public abstract class SqlUtils {

    public static String buildInClause(String idColumnName, long[] ids) {
        StringBuilder sb = new StringBuilder();
        sb.append(idColumnName).append(" IN (");

        // ids must not be empty; an empty array throws ArrayIndexOutOfBoundsException here.
        sb.append(ids[0]);

        for (int i = 1; i < ids.length; ++i) {
            sb.append(",").append(ids[i]);
        }
        sb.append(")");
        return sb.toString();
    }
}
