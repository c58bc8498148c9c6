package com.dortefen.crm.external.sdk;

import com.dortefen.crm.external.vcf.VcfProperty;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the vCard text a card scan returns into its properties, in order. Folded lines are joined,
 * quoted-printable values decoded, and the parts of a structured value (ADR, ORG, N) joined with
 * spaces, empty parts left out.
 */
public class VcfParser {

	public static List<VcfProperty> parseVcf(String vcf) {
		List<VcfProperty> props = new ArrayList<VcfProperty>();
		List<String> lines = unfold(vcf);
		for (String line : lines) {
			int colon = line.indexOf(':');
			if (colon <= 0) {
				continue;
			}
			String key = line.substring(0, colon);
			String upper = key.toUpperCase(Locale.US);
			if (upper.equals("BEGIN") || upper.equals("END") || upper.equals("VERSION")) {
				continue;
			}
			String value = line.substring(colon + 1);
			if (upper.contains("QUOTED-PRINTABLE")) {
				value = decodeQuotedPrintable(value, charset(upper));
			}
			props.add(new VcfProperty(key, joinParts(value)));
		}
		return props;
	}

	private static List<String> unfold(String vcf) {
		List<String> lines = new ArrayList<String>();
		String[] raw = vcf.replace("\r\n", "\n").replace('\r', '\n').split("\n");
		for (String line : raw) {
			if (!lines.isEmpty() && (line.startsWith(" ") || line.startsWith("\t"))) {
				lines.set(lines.size() - 1, lines.get(lines.size() - 1) + line.substring(1));
			} else if (!lines.isEmpty() && lines.get(lines.size() - 1).endsWith("=")
					&& lines.get(lines.size() - 1).toUpperCase(Locale.US).contains("QUOTED-PRINTABLE")) {
				String last = lines.get(lines.size() - 1);
				lines.set(lines.size() - 1, last.substring(0, last.length() - 1) + line);
			} else if (line.length() > 0) {
				lines.add(line);
			}
		}
		return lines;
	}

	private static String charset(String key) {
		int i = key.indexOf("CHARSET=");
		if (i < 0) {
			return "UTF-8";
		}
		String rest = key.substring(i + 8);
		int end = rest.indexOf(';');
		return end < 0 ? rest : rest.substring(0, end);
	}

	private static String decodeQuotedPrintable(String value, String charset) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '=' && i + 2 < value.length()) {
				int hi = Character.digit(value.charAt(i + 1), 16);
				int lo = Character.digit(value.charAt(i + 2), 16);
				if (hi >= 0 && lo >= 0) {
					out.write((hi << 4) | lo);
					i += 2;
					continue;
				}
			}
			out.write(c);
		}
		try {
			return new String(out.toByteArray(), charset);
		} catch (UnsupportedEncodingException e) {
			return new String(out.toByteArray());
		}
	}

	private static String joinParts(String value) {
		StringBuilder sb = new StringBuilder();
		StringBuilder part = new StringBuilder();
		for (int i = 0; i <= value.length(); i++) {
			char c = i < value.length() ? value.charAt(i) : ';';
			if (c == '\\' && i + 1 < value.length()) {
				part.append(value.charAt(++i));
			} else if (c == ';') {
				String p = part.toString().trim();
				if (p.length() > 0) {
					if (sb.length() > 0) {
						sb.append(' ');
					}
					sb.append(p);
				}
				part.setLength(0);
			} else {
				part.append(c);
			}
		}
		return sb.toString();
	}
}
