package renterix.me.model;

import java.io.Serializable;

/**
 * A row of the actors table: id, the id on the scraper site, name, role and picture.
 */
public final class Actor implements Serializable
{
	private Integer idActor;
	private String externalId;
	private String name;
	private String role;
	private String profilePath;

	public Actor(Integer idActor, String externalId, String name, String role, String profilePath)
	{
		this.idActor = idActor;
		this.externalId = externalId;
		this.name = name;
		this.role = role;
		this.profilePath = profilePath;
	}

	public final Integer getIdActor()
	{
		return idActor;
	}

	public final String getExternalId()
	{
		return externalId;
	}

	public final String getName()
	{
		return name;
	}

	public final String getRole()
	{
		return role;
	}

	public final String getProfilePath()
	{
		return profilePath;
	}
}
