package unnamed;

/**
 * The data of a biz user-data entry (box, speaking rank...), parsed from its JSON by
 * BizDataType.
 */
public interface BizData {
}
