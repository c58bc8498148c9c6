/*
 * Base for persisted objects, which it fills from parsed fastjson data by reflection. mapToBean
 * creates the target class through its no-argument constructor. For each public one-argument setX
 * method it looks up key "x", with the first letter lowercased, in a HashMap or JSONObject. It
 * hands any value found to setValue, which converts it to the setter's parameter type.
 * collectionConvert applies mapToBean to each JSONObject in a list and recurses into nested
 * arrays. Exceptions are printed and swallowed, so a field that fails is skipped while the rest of
 * the bean is still filled.
 */
package com.welbefen.pojo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.MxKitUtils;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class WBAbstractPO implements Serializable {

	protected static final long serialVersionUID = 1L;

	/**
	 * fastjson's JSONArray is itself a List, so it takes the first branch; elements that are
	 * neither JSONObject nor JSONArray are dropped, and input that is not a List gives an empty
	 * list.
	 */
	public List<?> collectionConvert(Object beanObject, Class<?> pojoClass) {
		List<Object> list = new ArrayList<Object>();
		if (beanObject instanceof List) {
			for (Object obj : (List<?>) beanObject) {
				if (obj instanceof JSONObject) {
					list.add(mapToBean((JSONObject) obj, pojoClass));
				} else if (obj instanceof JSONArray) {
					list.add(collectionConvert((JSONArray) obj, pojoClass));
				}
			}
		} else if (beanObject instanceof JSONArray) {
			JSONArray array = (JSONArray) beanObject;
			for (Object obj : array) {
				if (obj instanceof JSONObject) {
					list.add(mapToBean((JSONObject) obj, pojoClass));
				} else if (obj instanceof JSONArray) {
					list.add(collectionConvert((JSONArray) obj, pojoClass));
				}
			}
		}
		return list;
	}

	public Object mapToBean(Object beanObject) {
		// Uses the runtime class, so a subclass instance maps into its own type.
		return mapToBean(beanObject, this.getClass());
	}

	
	public Object mapToBean(Object beanObject, Class<?> pojoClass) {
		Object object = null;
		if (beanObject != null) {
			try {
				// Needs an accessible no-argument constructor; if creation fails, object stays
				// null and null is returned.
				object = pojoClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
				object = null;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				object = null;
			}
			// getMethods covers public methods only, inherited ones included, so non-public
			// setters are never filled.
			Method[] methods = pojoClass.getMethods();
			for (int ii = 0; ii < methods.length; ii++) {
				Method method = methods[ii];
				String name = method.getName();
				if (name.startsWith("set")) {
					Class<?>[] parameterTypes = method.getParameterTypes();
					if (parameterTypes.length == 1) {
						String parameterType = parameterTypes[0].getSimpleName();
						// Get the key name of the corresponding attribute
						try {
							name = name.substring(3);
							// For example, setAvatar_url gives the key "avatar_url" and setOcuId
							// gives "ocuId".
							name = name.substring(0, 1).toLowerCase() + name.substring(1);
							// Only HashMap and JSONObject sources are read; any other kind of map
							// sets nothing.
							if (beanObject instanceof HashMap) {
								if (((HashMap<?, ?>) beanObject).containsKey(name)) {
									setValue(parameterType, ((HashMap<?, ?>) beanObject).get(name), ii, methods, object);
								}
							} else if (beanObject instanceof JSONObject) {
								if (((JSONObject) beanObject).containsKey(name)) {
									setValue(parameterType, ((JSONObject) beanObject).get(name), ii, methods, object);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return object;
	}

	private static void setValue(String parameterType, Object value, int ii, Method[] methods, Object object) {
		// A null or empty-string value leaves the field at its current value.
		if (value == null || value.equals("")) {
			return;
		}
		try {
			if (parameterType.equals("String")) {
				// An Integer is turned into its decimal string; other values are passed as they
				// are, and a value that is not a String fails inside invoke and is caught below.
				if (value instanceof Integer) {
					methods[ii].invoke(object, String.valueOf(((Integer) value).intValue()));
				} else {
					methods[ii].invoke(object, value);
				}
			} else if (parameterType.equals("int") || parameterType.equals("Integer")) {
				// Converts through the string form, so 42 and "42" both give 42, while "4.5"
				// throws NumberFormatException, which is caught, and the field is skipped.
				methods[ii].invoke(object, new Integer("" + value));
			} else if (parameterType.equals("long") || parameterType.equals("Long")) {
				methods[ii].invoke(object, new Long("" + value));
			} else if (parameterType.equals("boolean") || parameterType.equals("Boolean")) {
				// Only "true", in any letter case, gives true; for example 1 or "yes" gives false.
				methods[ii].invoke(object, Boolean.valueOf("" + value));
			} else if (parameterType.equals("Date")) {
				Date date = null;
				// A java.util.Date is used as it is; any other value is cast to String and parsed.
				if (value.getClass().getName().equals("java.util.Date")) {
					date = (Date) value;
				} else {
					int colonIndex = ((String) value).indexOf(":");
					// The presence of a colon selects the time-bearing format; for example,
					// "2020-1-5 10:30" uses "yyyy-M-d HH:mm" and "2020-1-5" uses "yyyy-M-d". HH is
					// the 24-hour field.
					String format = colonIndex > 0 ? "yyyy-M-d HH:mm" : "yyyy-M-d";
					date = MxKitUtils.parseDate("" + value, format);
				}
				if (date != null) {
					methods[ii].invoke(object, date);
				}
			} else if (parameterType.equals("byte[]")) {
				// Stores the bytes of the value's string form, encoded with the platform default
				// charset.
				methods[ii].invoke(object, new Object[] { new String("" + value).getBytes() });
			} else {
				// Any other parameter type gets the value unchanged; for example, a List setter
				// receives the JSONArray itself.
				methods[ii].invoke(object, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
