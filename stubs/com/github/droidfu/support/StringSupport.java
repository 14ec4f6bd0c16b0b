// Stand-in for droid-fu's StringSupport: underscore turns a CamelCase name into lower_case_with_underscores.
package com.github.droidfu.support;

public class StringSupport {

	public static String underscore(String camelCaseString) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < camelCaseString.length(); i++) {
			char c = camelCaseString.charAt(i);
			if (Character.isUpperCase(c)) {
				if (i > 0) {
					sb.append('_');
				}
				sb.append(Character.toLowerCase(c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
