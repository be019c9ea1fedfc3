/*
 * Builds a text-format style debug dump of a tt3 message by reflection. a writes the "# name"
 * header and calls d. d scans the class's declared zero-argument get methods in sorted order and
 * sorts each into a list field, a map field, or a singular field that has a setter. Every value
 * goes through b, which flattens lists and maps, escapes text with cv3.a, and recurses into nested
 * hs3 messages with two more spaces of indent.
 */
package d.d.b.c.k.a;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 调试字符串生成工具
 *
 * 功能说明
 * - 通过反射读取消息对象的 getter，把字段以类似文本格式的方式输出成可读字符串。
 */
public final class vt3 {

    /**
     * 将一个字段按类似文本格式的方式追加到 StringBuilder 中。
     *
     * @param sb 要追加输出的字符串构建器
     * @param indentLevel 缩进空格数
     * @param name 字段名称
     * @param value 字段的取值（可能是简单类型、嵌套消息或集合/映射）
     */
    public static final void b(StringBuilder sb, int indentLevel, String name, Object value) {

        // 如果字段值是一个 List，则递归处理列表中的每个元素
        if (value instanceof List) {
            // Each element prints on its own line under the same name, so an empty list prints
            // nothing and nested lists are flattened.
            List list = (List) value;
            for (Object obj : list) {
                b(sb, indentLevel, name, obj);
            }
            return;
        }

        // 如果字段值是一个 Map，则递归处理它的每一个 entry
        if (value instanceof Map) {
            // Entries are visited in the map's own iteration order. Each one is printed by the
            // Map.Entry branch below as a block holding key and value.
            Map map = (Map) value;
            Set entrySet = map.entrySet();
            Iterator entryIt = entrySet.iterator();
            while (entryIt.hasNext()) {
                Object entry = entryIt.next();
                b(sb, indentLevel, name, entry);
            }
            return;
        }

        // 普通字段或嵌套消息的输出：首先换行并输出缩进
        sb.append('\n');
        for (int i = 0; i < indentLevel; i++) {
            sb.append(' ');
        }

        // 输出字段名称
        sb.append(name);

        // 根据字段值类型输出不同的格式
        if (value instanceof String) {
            // 输出字符串字段，格式为 name: "value"
            String strValue = (String) value;
            // Strings are turned into yq3 with yq3.P first, so they get the same cv3.a escaping as
            // raw yq3 bytes.
            sb.append(": \"");
            // 先转为 yq3，再用 cv3.a 转义后输出
            sb.append(cv3.a(yq3.P(strValue)));
            sb.append('"');

        } else if (value instanceof yq3) {
            // 字节数据 yq3 以 cv3.a 转义后输出
            yq3 bytesValue = (yq3) value;
            sb.append(": \"");
            sb.append(cv3.a(bytesValue));
            sb.append('"');

        } else if (value instanceof hs3) {
            // 如果字段值是嵌套的消息，则递归地输出其内部字段
            hs3 message = (hs3) value;
            sb.append(" {");
            // The nested message is indented two more spaces, and its closing brace sits on its
            // own line at the outer indent.
            d(message, sb, indentLevel + 2);
            sb.append("\n");
            for (int i = 0; i < indentLevel; i++) {
                sb.append(' ');
            }
            sb.append("}");

        } else if (value instanceof Map.Entry) {
            Map.Entry mapEntry = (Map.Entry) value;
            sb.append(" {");
            Object key = mapEntry.getKey();
            b(sb, indentLevel + 2, "key", key);
            Object valObj = mapEntry.getValue();
            b(sb, indentLevel + 2, "value", valObj);
            sb.append("\n");
            for (int i = 0; i < indentLevel; i++) {
                sb.append(' ');
            }
            sb.append("}");

        } else {
            // 对于其它类型（如数字、枚举、布尔值等），直接输出 ": " 后的取值
            sb.append(": ");
            // StringBuilder.append(Object) prints the value through String.valueOf, so a null
            // value prints as null.
            sb.append(value);
        }
    }

    /**
     * 将驼峰法（camelCase）字符串转换为下划线法（snake_case）。
     *
     * @param input 输入的驼峰命名字符串
     * @return 转换后的蛇形命名字符串
     */
    private static final String c(String input) {
        // An underscore goes before each uppercase char, which is then lowercased: "fooBarBaz"
        // becomes "foo_bar_baz". Callers lowercase the first char beforehand, so results never
        // start with an underscore.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char currentChar = input.charAt(i);
            // 如果当前字符是大写字母，则先在其前加一个下划线
            if (Character.isUpperCase(currentChar)) {
                sb.append("_");
            }
            // 将当前字符转换为小写并添加到结果字符串中
            sb.append(Character.toLowerCase(currentChar));
        }
        return sb.toString();
    }

    /**
     * 生成以 "# name" 开头、随后列出消息字段的调试字符串。
     *
     * @param message 要格式化的消息对象
     * @param name 该调试信息的标签
     * @return 格式化后的调试字符串
     */
    public static String a(tt3 message, String name) {
        // Example: given getFoo and setFoo, with getFoo returning 3 and name "msg", the output
        // starts with "# msg" followed by a new line "foo: 3".
        StringBuilder sb = new StringBuilder();
        sb.append("# ");
        sb.append(name);
        d(message, sb, 0);
        return sb.toString();
    }

    /**
     * 获取消息的所有字段并格式化追加到 sb 中，最后输出 zzc 中的字段。
     *
     * @param message 要打印字段的消息对象
     * @param sb 用于追加输出的 StringBuilder
     * @param indentLevel 缩进空格数
     */
    private static void d(tt3 message, StringBuilder sb, int indentLevel) {
        // getters holds zero-argument methods and allMethods holds every declared method by name.
        // The TreeSet orders the get names, so fields print alphabetically by getter, e.g. getAge
        // before getName. Inherited methods are not seen, because only getDeclaredMethods is
        // scanned.
        Map getters = new HashMap();
        Map allMethods = new HashMap();
        Set set = new TreeSet();

        // 获取类中声明的所有方法
        Method[] methods = message.getClass().getDeclaredMethods();

        // 按名称记录所有方法和无参方法，并收集以 get 开头的无参方法名
        for (Method method : methods) {
            allMethods.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                getters.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    set.add(method.getName());
                }
            }
        }

        // 按名称顺序遍历 getter，输出字段
        Iterator setIt = set.iterator();
        while (setIt.hasNext()) {
            String str = (String) setIt.next();
            String substring = str.startsWith("get") ? str.substring(3) : str;

            // 处理 List 类型字段
            if (substring.endsWith("List") && !substring.endsWith("OrBuilderList") && !substring.equals("List")) {
                // 字段名：首字母小写并去掉末尾的 "List"
                String firstLowerCase = String.valueOf(substring.substring(0, 1).toLowerCase());
                // getFooBarList becomes fooBar and prints as foo_bar. Excluding the bare name List
                // keeps substring(1, length - 4) from getting an end index below its start.
                String concat = firstLowerCase.concat(String.valueOf(substring.substring(1, substring.length() - 4)));
                Method getter = (Method) getters.get(str);

                // The getter must be declared to return exactly List. Otherwise the name falls
                // through to the checks below.
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    b(sb, indentLevel, c(concat), hs3.z(getter, message));
                    continue;
                }
            }

            // 处理 Map 类型字段
            if (substring.endsWith("Map") && !substring.equals("Map")) {
                // 字段名：首字母小写并去掉末尾的 "Map"
                String firstLowerCase2 = String.valueOf(substring.substring(0, 1).toLowerCase());
                // Same shape as the list case: getLabelsMap becomes labels, and the bare name Map
                // is excluded so substring(1, 0) never runs.
                String concat2 = firstLowerCase2.concat(String.valueOf(substring.substring(1, substring.length() - 3)));
                Method getter2 = (Method) getters.get(str);

                if (getter2 != null && getter2.getReturnType().equals(Map.class) &&
                        !getter2.isAnnotationPresent(Deprecated.class) &&
                        Modifier.isPublic(getter2.getModifiers())) {
                    b(sb, indentLevel, c(concat2), hs3.z(getter2, message));
                    continue;
                }
            }

            // 处理普通字段：要求存在对应的 set 方法
            if (((Method) allMethods.get("set".concat(String.valueOf(substring)))) != null) {
                // 跳过已有同名字段 getter 的 xxxBytes 字段
                if (!substring.endsWith("Bytes") ||
                        !getters.containsKey("get".concat(String.valueOf(substring.substring(0, substring.length() - 5))))) {
                    // A singular field needs a declared method named set plus the same suffix,
                    // with any parameters. A Bytes name is skipped when the plain getter exists,
                    // so getNameBytes is not printed beside getName.
                    String concat3 = String.valueOf(substring.substring(0, 1).toLowerCase());
                    String concat4 = concat3.concat(String.valueOf(substring.substring(1)));
                    Method getter3 = (Method) getters.get("get".concat(String.valueOf(substring)));
                    Method hasMethod = (Method) getters.get("has".concat(String.valueOf(substring)));

                    if (getter3 != null) {
                        Object obj = hs3.z(getter3, message);
                        boolean shouldSkip = false;

                        // With no has method, zero-like values are left out: false, 0, "", yq3.t,
                        // an enum of ordinal 0, or a tt3 that is the very reference its own d()
                        // returns. Other types, such as Long, are always printed. When a has
                        // method exists, its Boolean result alone decides.
                        if (hasMethod == null) {
                            // 没有 has 方法时，跳过默认值
                            if (obj instanceof Boolean) {
                                shouldSkip = !((Boolean) obj).booleanValue();
                            } else if (obj instanceof Integer) {
                                shouldSkip = ((Integer) obj).intValue() == 0;
                            } else if (obj instanceof Float) {
                                // Comparing raw bits skips 0.0f but prints -0.0f, whose sign bit
                                // is set; Double follows the same rule.
                                shouldSkip = Float.floatToRawIntBits(((Float) obj).floatValue()) == 0;
                            } else if (obj instanceof Double) {
                                shouldSkip = Double.doubleToRawLongBits(((Double) obj).doubleValue()) == 0;
                            } else if (obj instanceof String) {
                                shouldSkip = obj.equals("");
                            } else if (obj instanceof yq3) {
                                shouldSkip = obj.equals(yq3.t);
                            } else if (obj instanceof tt3) {
                                // 嵌套消息与其 d() 返回的实例相同则跳过
                                shouldSkip = obj == ((tt3) obj).d();
                            } else if (obj instanceof Enum) {
                                shouldSkip = ((Enum) obj).ordinal() == 0;
                            }
                        } else {
                            // 使用 has 方法检查字段是否有值
                            shouldSkip = !((Boolean) hs3.z(hasMethod, message)).booleanValue();
                        }

                        if (!shouldSkip) {
                            b(sb, indentLevel, c(concat4), obj);
                        }
                    }
                }
            }
        }

        // Extensions in an es3's zzb print after all getter-based fields, each named by its key in
        // brackets, e.g. [5]. They go through b, so a list value prints one line per element.
        if (message instanceof es3) {
            yr3 extensions = ((es3) message).zzb;
            // Extensions are printed as "[number]", in field-number order.
            for (Map.Entry<Integer, Object> extension : extensions.a.entrySet()) {
                b(sb, indentLevel, "[" + extension.getKey() + "]", extension.getValue());
            }
        }

        // 输出 zzc 中保存的字段
        fv3 unknownFields = ((hs3) message).zzc;
        // Every message reaching this point must be an hs3 for the cast to succeed. When zzc is
        // null nothing more is printed; otherwise fv3.g appends at the current indent.
        if (unknownFields != null) {
            unknownFields.g(sb, indentLevel);
        }
    }
}
