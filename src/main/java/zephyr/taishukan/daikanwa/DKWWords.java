package zephyr.taishukan.daikanwa;

/**
 * MakeDKWHtml.load の結果
 */
public class DKWWords {
}
