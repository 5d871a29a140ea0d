/*
 * Pretty-prints a JSON string in a single pass over its characters. Opening brackets are followed
 * by a new line and one more tab of indent. Closing brackets go on their own line one level back.
 * Commas end the line. Quotes are not tracked, so brackets and commas inside string values are
 * split the same way.
 */
package com.seldarel.xtretrofitlib.retrofitUtil.g;

public class JsonFormatter {
    /**
     * 格式化json字符串
     *
     * @param encodeJson 需要格式化的json字符串
     * @return 格式化后的json字符串
     */
    public static String formatJson(String encodeJson) {
        // Null and empty input both return an empty string, never null.
        if (encodeJson == null || "".equals(encodeJson)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Holds the previous character for the backslash check on commas.
        char last = '\0';
        char current = '\0';
        int indent = 0;
        for (int i = 0; i < encodeJson.length(); i++) {
            last = current;
            current = encodeJson.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    appendIndent(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // On unbalanced input indent can drop below zero; appendIndent then writes no
                    // tabs.
                    indent--;
                    appendIndent(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    // A comma directly after a backslash stays inline with no line break.
                    if (last != '\\') {
                        sb.append('\n');
                        appendIndent(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }
        return sb.toString();
    }

    private static void appendIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }
}
