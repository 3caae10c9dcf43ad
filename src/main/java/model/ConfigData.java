package model;

/**
 * The config object under ConfigDataModel's "result"; none of its values is read.
 */
public class ConfigData {

}
