package zephyr.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * キーごとに値のリストを持つ。キーは登録順
 */
public class MultiLinkedHashMap<K, V> {
	private final LinkedHashMap<K, List<V>> map = new LinkedHashMap<>();

	/**
	 * Appends value to key's list; null is allowed.
	 */
	public void put(K key, V value)
	{
		map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
	}

	/**
	 * Appends value only when key's list does not already hold it.
	 */
	public void putUniq(K key, V value)
	{
		List<V> list = map.computeIfAbsent(key, k -> new ArrayList<>());
		if (list.contains(value) == false) {
			list.add(value);
		}
	}

	/**
	 * Returns null for a key never put.
	 */
	public List<V> getList(K key)
	{
		return map.get(key);
	}

	public Set<K> keySet()
	{
		return map.keySet();
	}
}
