package com.solnorix.utils.collect.join;

/**
 * 用分隔符拼接
 */
public final class Joiner {

    private final String separator;

    private Joiner(String separator) {
        this.separator = separator;
    }

    public static Joiner on(String separator) {
        return new Joiner(separator);
    }

    /**
     * Items as String.valueOf gives them (null as "null"), separator between.
     */
    public String join(Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                sb.append(separator);
            }
            sb.append(item);
            first = false;
        }
        return sb.toString();
    }
}
