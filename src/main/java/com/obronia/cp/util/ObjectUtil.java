/*
 * Compares values for descending sorts and reads bean properties through reflection. compare
 * reverses the natural order of Integers, Strings and Booleans, and invokeGetter turns a property
 * name into a call to a public no-argument getter.
 */
package com.obronia.cp.util;

import java.lang.reflect.Method;

public abstract class ObjectUtil
{
	// orders descending; null sorts first
	public static final int compare(Object o1, Object o2)
	{
		if (o1 == null) return o2 == null ? 0 : -1;
		else if (o2 == null) return 1;
		else if ((o1 instanceof Integer))
			return (((Integer) o1).intValue() - ((Integer) o2).intValue()) * -1;
		else if ((o1 instanceof String))
			return ((String) o2).compareTo((String) o1);
		else if ((o1 instanceof Boolean))
		{
			// A true o1 sorts before a false o2, and two equal Booleans give 0.
			if (((Boolean) o1).booleanValue())
			{
				return ((Boolean) o2).booleanValue() ? 0 : -1;
			}
			return ((Boolean) o2).booleanValue() ? 1 : 0;
		}

		// Values of any other type compare as equal.
		return 0;
	}

	public static final Object invokeGetter(Object obj, String property)
	{
		if (obj == null)
		{
			return null;
		}
		Class cls = obj.getClass();
		// "name" becomes "getName"; if the lookup or the call fails, null is returned.
		property = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);
		Object value = null;
		try
		{

			Method method = cls.getMethod(property);
			value = method.invoke(obj);
			return value;
		}
		catch (Exception ignore)
		{

			return value;
		}
	}
}
