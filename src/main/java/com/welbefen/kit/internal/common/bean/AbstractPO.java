/*
 * Copies values from parsed JSON or a HashMap into JavaBean setters by reflection, for the PO
 * classes that extend it. mapToBean walks the public one-argument setters of a target class,
 * derives a key from each setter name, and hands any value found under that key to setValue, which
 * converts it to the setter's parameter type. collectionConvert runs mapToBean over each JSON
 * object in a list. Errors are printed and skipped, so a bad field keeps its default while the
 * others are still filled.
 */
package com.welbefen.kit.internal.common.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.MxKitUtils;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractPO implements Serializable {
    protected static final long serialVersionUID = 1L;

    /**
     * Converts value to the type named by propertyType, a parameter class's simple name, and
     * invokes methods[i] on object; null and empty-string values are skipped, so the property
     * keeps its default.
     */
    private static void setValue(String propertyType, Object value, int i, Method[] methods, Object object) {
        if (value == null) {
            return;
        }
        if (value.equals("")) {
            return;
        }
        try {
            if (propertyType.equals("String")) {
                // An Integer becomes its decimal text, so 7 becomes "7"; other values reach the
                // setter unchanged.
                if (value instanceof Integer) {
                    methods[i].invoke(object, String.valueOf((int) value));
                } else {
                    methods[i].invoke(object, value);
                }
            } else if (propertyType.equals("int") || propertyType.equals("Integer")) {
                // Parses the value's string form, so the Long 42 and the text "42" both give 42;
                // text such as "4.5" throws, and the exception is printed.
                methods[i].invoke(object, new Integer("" + value));
            } else if (propertyType.equals("long") || propertyType.equals("Long")) {
                methods[i].invoke(object, new Long("" + value));
            } else if (propertyType.equals("boolean") || propertyType.equals("Boolean")) {
                methods[i].invoke(object, Boolean.valueOf("" + value));
            } else if (propertyType.equals("Date")) {
                Date resultDate = null;
                if (value.getClass().getName().equals("java.util.Date")) {
                    resultDate = (Date) value;
                } else {
                    String pattern = "yyyy-M-d";
                    // Text with a colon after its first character, such as one ending in 10:30,
                    // uses the pattern with HH:mm; otherwise only the date part is parsed.
                    if (((String) value).indexOf(":") > 0) {
                        pattern = "yyyy-M-d HH:mm";
                    }
                    resultDate = MxKitUtils.parseDate(value + "", pattern);
                }
                if (resultDate != null) {
                    methods[i].invoke(object, resultDate);
                }
            } else if (propertyType.equals("byte[]")) {
                methods[i].invoke(object, new Object[]{new String(value + "").getBytes()});
            } else {
                // Any other parameter type gets the raw value, which is how GroupPO.setNetwork and
                // setStats, both taking Object, receive the nested JSONObject.
                methods[i].invoke(object, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JSON objects become clazz beans and nested arrays become nested lists; other elements such
     * as numbers or nulls are dropped, and input that is not a list yields an empty list.
     */
    public List<?> collectionConvert(Object jsonArray, Class<?> clazz) {
        List<Object> objList = new ArrayList<Object>();
        if (jsonArray instanceof List) {
            List<Object> tempList = (List<Object>) jsonArray;
            for (Object obj : tempList) {
                if (obj instanceof JSONObject) {
                    objList.add(mapToBean(obj, clazz));
                } else if (obj instanceof JSONArray) {
                    objList.add(collectionConvert(obj, clazz));
                }
            }
        } else if (jsonArray instanceof JSONArray) {
            JSONArray array = (JSONArray) jsonArray;
            for (Object obj : array) {
                if (obj instanceof JSONObject) {
                    objList.add(mapToBean(obj, clazz));
                } else if (obj instanceof JSONArray) {
                    objList.add(collectionConvert(obj, clazz));
                }
            }

        }
        return objList;
    }

    /**
     * Maps onto a new instance of this object's runtime class and leaves the receiver untouched,
     * so new WBNetworkPO().mapToBean(json) returns a second object.
     */
    public Object mapToBean(Object obj) {
        return mapToBean(obj, this.getClass());
    }

    /**
     * Returns null for a null source; otherwise a new clazz instance, which needs an accessible
     * no-argument constructor, with only the keys present in the source filled.
     */
    public Object mapToBean(Object obj, Class<?> clazz) {
        Object object = null;
        if (obj != null) {
            try {
                object = clazz.newInstance(); // 创建 JavaBean 对象
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // getMethods includes inherited public setters in no specified order, so when two
            // setters write the same field, whichever runs last wins.
            Method[] methods = clazz.getMethods();
            int methodsLen = methods.length;
            for (int i = 0; i < methodsLen; i++) {
                Method method = methods[i];
                String setMethodName = method.getName();
                if (setMethodName.startsWith("set")) {
                    Class<?>[] parmTypes = method.getParameterTypes();
                    int parmTypesLen = 1;
                    if (parmTypes.length != parmTypesLen) {
                        continue;
                    }
                    String propertyType = parmTypes[0].getSimpleName();
                    try {
                        // The key is the setter name after set with its first letter lowercased,
                        // so setFile_url reads file_url and setIs_followed_by reads
                        // is_followed_by.
                        String tempKey = setMethodName.substring(3);
                        // 属性名为 set 之后的部分，首字母转小写
                        String key = tempKey.substring(0, 1).toLowerCase() + tempKey.substring(1);
                        // Only HashMap and its subclasses or a fastjson JSONObject are read; any
                        // other source leaves the new bean at its defaults.
                        if (obj instanceof HashMap<?, ?>) {
                            HashMap<Object, Object> map = (HashMap<Object, Object>) obj;
                            if (map.containsKey(key)) {
                                Object value = map.get(key);
                                setValue(propertyType, value, i, methods, object);
                            }
                        } else if (obj instanceof JSONObject) {
                            JSONObject jsonObj = (JSONObject) obj;
                            if (jsonObj.containsKey(key)) {
                                Object value = jsonObj.get(key);
                                setValue(propertyType, value, i, methods, object);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return object;
    }


}
